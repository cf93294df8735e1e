package torsavia.project.cic_cr.utils;

/**
 * Constants shared by the app's own pages.
 */
public class Constant {
    /**
     * Separates two items shown on one line, e.g. the account and the name in the login summary.
     */
    public static final String SEPARATOR_ONE = "  ";
}
