/*
 * Carries one terms-of-use record: a type code, a consent flag, country and language strings and
 * the text itself. It offers plain accessors with no validation and a toString for debugging.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class TermsOfUse {
    private int type;
    private boolean userConsentRequired;
    private String country;
    private String language;
    private String termsOfUseText;

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getTermsOfUseText() {
        return termsOfUseText;
    }

    public int getType() {
        return type;
    }

    public boolean isUserConsentRequired() {
        return userConsentRequired;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTermsOfUseText(String termsOfUseText) {
        this.termsOfUseText = termsOfUseText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserConsentRequired(boolean userConsentRequired) {
        this.userConsentRequired = userConsentRequired;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nulls print as the word null. A missing
        // country therefore shows as country='null', which looks like a literal string value,
        // while an empty one shows as country=''.
        return "TermsOfUse{" +
                "type=" + type +
                ", userConsentRequired=" + userConsentRequired +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", termsOfUseText='" + termsOfUseText + '\'' +
                '}';
    }
}
