package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK, which is not rebuilt here. The fields are those that the app serialises with Gson.
 */
public class AdjustAttribution {

    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;

    static AdjustAttribution organic(String adid) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = "Organic";
        attribution.network = "Organic";
        attribution.adid = adid;
        return attribution;
    }
}
