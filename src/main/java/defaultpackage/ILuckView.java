package defaultpackage;

/**
 * The daily luck screen, as its presenter sees it.
 */
public interface ILuckView {
}
