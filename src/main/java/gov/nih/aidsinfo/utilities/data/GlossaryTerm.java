/*
 * Gson fills these fields from the served JSON. The setters for id, translation id, term,
 * formatted term, image ids and the synonym flag let the app copy a main term's values into the
 * synonym entries it builds. termComparator sorts lists of these terms for display.
 */
package gov.nih.aidsinfo.utilities.data;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One glossary entry as served in GlossaryTerm.json. A synonym entry is built by the app from its
 * main term and shares the main term's id, translation id and image ids.
 */
public class GlossaryTerm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Orders terms alphabetically by their plain text, ignoring case and accents.
     */
    public static final Comparator<GlossaryTerm> termComparator = new Comparator<GlossaryTerm>() {
        @Override
        public int compare(GlossaryTerm lhs, GlossaryTerm rhs) {
            return sortKey(lhs).compareTo(sortKey(rhs));
        }

        private String sortKey(GlossaryTerm term) {
            // A null term gets the empty key, so it sorts before every named term. Stripping
            // accents before lowercasing makes "Período de Ventana" key as "periodo de ventana",
            // which places it beside unaccented spellings.
            return term.getTerm() == null ? "" : StringUtils.stripAccents(term.getTerm()).toLowerCase();
        }
    };

    private String id;
    private String transalationid;
    private String term;
    private String termwithformat;
    private String acrname;
    private String definition;
    private String audioUrl;
    private int featured;
    /**
     * Each id here is matched against a GlossaryImage id.
     */
    private ArrayList<String> imageID;
    private ArrayList<String> synonym;
    private ArrayList<String> relatedterms;
    /**
     * Gson sets this only if the JSON carries the key, so served entries keep false unless
     * setIsSynonym marks them.
     */
    private boolean isSynonym;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransalationid() {
        return transalationid;
    }

    public void setTransalationid(String transalationid) {
        this.transalationid = transalationid;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTermwithformat() {
        return termwithformat;
    }

    public void setTermwithformat(String termwithformat) {
        this.termwithformat = termwithformat;
    }

    public String getAcrname() {
        return acrname;
    }

    public String getDefinition() {
        return definition;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getFeatured() {
        return featured;
    }

    public ArrayList<String> getImageID() {
        return imageID;
    }

    public void setImageID(ArrayList<String> imageID) {
        this.imageID = imageID;
    }

    public ArrayList<String> getSynonym() {
        return synonym;
    }

    public ArrayList<String> getRelatedterms() {
        return relatedterms;
    }

    public boolean isSynonym() {
        return isSynonym;
    }

    public void setIsSynonym(boolean isSynonym) {
        this.isSynonym = isSynonym;
    }
}
