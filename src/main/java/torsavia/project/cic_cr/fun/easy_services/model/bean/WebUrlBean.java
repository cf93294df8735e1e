/*
 * Carries one web URL string, read through its getter.
 */
package torsavia.project.cic_cr.fun.easy_services.model.bean;

public class WebUrlBean {
    String WebUrl;
    public String getWebUrl() {
        return WebUrl;
    }
}
