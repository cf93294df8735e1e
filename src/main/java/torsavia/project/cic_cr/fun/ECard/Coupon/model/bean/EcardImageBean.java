/*
 * Pairs the thumbnail address and the full image address of one coupon image, with read-only
 * getters.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.model.bean;

public class EcardImageBean {
    private String Thumbnail;
    private String ImageUrl;

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

}
