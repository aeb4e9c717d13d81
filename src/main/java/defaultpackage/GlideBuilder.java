package defaultpackage;

/**
 * 图片库的构建选项，交给模块的 applyOptions 修改
 */
public class GlideBuilder {
}
