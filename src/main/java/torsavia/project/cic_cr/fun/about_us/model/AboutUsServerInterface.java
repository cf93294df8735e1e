/*
 * Declares an empty class with no fields or methods in the about-us model package.
 */
package torsavia.project.cic_cr.fun.about_us.model;

public class AboutUsServerInterface {
}
