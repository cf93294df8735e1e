/*
 * Carries the WebUrl string that Gson parses from the GetWebUrl reply.
 */
package torsavia.project.cic_cr.fun.homeActivity.model.bean;

public class HomeActivityWebUrlBean {

    String WebUrl;

    public String getWebUrl() {
        return WebUrl;
    }
}
