package gov.nih.aidsinfo.utilities.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The terms of one language, as served in GlossaryTerm.json: language 0 is English, 1 Spanish.
 */
public class GlossaryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int languageID;
    private ArrayList<GlossaryTerm> terms;

    public int getLanguageID() {
        return languageID;
    }

    public ArrayList<GlossaryTerm> getTerms() {
        return terms;
    }
}
