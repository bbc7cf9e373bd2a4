package gov.nih.aidsinfo.utilities.data;

import java.io.Serializable;

/**
 * One image of the image list: its id (named by the terms' imageID), its URL and the date it was
 * last changed, in the form yyyy-MM-dd'T'HH:mm:ss.
 */
public class GlossaryImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String url;
    private String date;
    private boolean hasUpdate;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
