package defaultpackage;

import android.content.Context;

/**
 * 模块在图片库创建前修改构建选项
 */
public interface GlideModuleConfig {

    void applyOptions(Context context, GlideBuilder builder);
}
