package defaultpackage;

/**
 * 图片库模块的基类
 */
public abstract class LibraryModuleBase {
}
