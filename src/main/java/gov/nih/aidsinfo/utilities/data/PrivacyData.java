package gov.nih.aidsinfo.utilities.data;

import java.io.Serializable;

/**
 * The privacy policy as served in GlossaryPrivacyPolicy.json. Its date, in the form
 * yyyy-MM-dd'T'HH:mm:ss, tells whether a downloaded policy is newer than the cached one.
 */
public class PrivacyData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String privacyPolicyDate;

    public String getPrivacyPolicyDate() {
        return privacyPolicyDate;
    }
}
