/*
 * Gson maps the shorten reply onto this class, and callers read the link through
 * getBitlyData().getUrl().
 */
package gov.nih.aidsinfo.utilities.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of Bitly's /v3/shorten: the shortened link is in data.url.
 */
public class BitlyResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The JSON key "data" fills this field, so renaming the field leaves parsing unchanged.
     */
    @SerializedName("data")
    private BitlyData bitlyData;

    public BitlyData getBitlyData() {
        return bitlyData;
    }

    public static class BitlyData implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;

        /**
         * Null when the reply held no url.
         */
        public String getUrl() {
            return url;
        }
    }
}
