/*
 * Serializable holder for one rule document as the backend describes it: where to fetch it, how to
 * show it, and whether it is required and has been accepted. Getters and setters expose each
 * field. Extra named attributes live in a list of key/value RuleSource pairs that callers append
 * with addSource and query with findSourceValue.
 */
package pl.quadetec.ipla.Rules;

import java.io.Serializable;
import java.util.ArrayList;

public class Rule implements Serializable
{
    private static final long   serialVersionUID = 0L;
    /**
     * Candidate values for the extension field; nothing here checks that extension holds one of
     * them.
     */
    public static final String EXTENSION_PDF     = "pdf";
    public static final String EXTENSION_TXT     = "txt";

    public static final String EXTENSION_HTML    = "html";

    /**
     * Rule version
     */
    private int                 version;

    /**
     * Url of rule
     */
    private String              url;

    /**
     * List of key/value sources of rule
     */
    private ArrayList<RuleSource>      sources      = new ArrayList<RuleSource>();

    /**
     * Title of rule
     */
    private String              title;

    /**
     * hash of rule
     */
    private String              hash;

    private String              extension;

    private int                 priority;

    /**
     * Starts false, so a new rule counts as not accepted until setAccepted(true). Required,
     * priority and version start at the Java defaults of false and 0.
     */
    private boolean             accepted         = false;

    private boolean             required;

    /**
     * A single key/value attribute of a rule. The no-argument constructor leaves both fields null
     * so that setters can fill them.
     */
    public static class RuleSource implements Serializable
    {
        private static final long serialVersionUID = 0L;

        private String            value;
        
        private String            key;

        public RuleSource()
        {
        }
        
        /* Getters and setters */

        public String getKey()
        {
            return key;
        }

        public void setKey(String key)
        {
            this.key = key;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        public RuleSource(String key, String value)
        {
            this.value = value;
            this.key = key;
        }
    }
    
    /**
     * Setter for rule version
     * @param version rule version value
     */
    public void setVersion(int version)
    {
        this.version = version;
    }

    /**
     * Getter for rule url
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Getter for hash of rule
     */
    public String getHash()
    {
        return hash;
    }

    /**
     * Setter for title of rule
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Getter for rule title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Returns the live list, so changes made by the caller appear in this rule and in
     * findSourceValue.
     */
    public ArrayList<RuleSource> getSources()
    {
        return sources;
    }

    public String getExtension()
    {
        return extension;
    }

    public int getPriority()
    {
        return priority;
    }

    public boolean isAccepted()
    {
        return accepted;
    }

    public boolean isRequired()
    {
        return required;
    }

    /**
     * Replaces the list reference; after passing null, addSource and findSourceValue throw
     * NullPointerException.
     */
    public void setSources(ArrayList<RuleSource> sources)
    {
        this.sources = sources;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setHash(String hash)
    {
        this.hash = hash;
    }

    public int getVersion()
    {
        return version;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    /**
     * Appends without checking for an existing key, so duplicate keys can coexist.
     */
    public void addSource(String key, String value)
    {
        RuleSource p = new RuleSource(key, value);
        sources.add(p);
    }

    public void setRequired(boolean required)
    {
        this.required = required;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * Linear scan that returns the value of the first source whose key equals name, or null when
     * none matches. For sources (a,1) and (a,2), a lookup of a gives 1. A source with a null key
     * makes the scan throw NullPointerException.
     */
    public String findSourceValue(String name)
    {
        for (RuleSource p : sources)
        {
            if (p.getKey().equals(name))
                return p.getValue();
        }

        return null;
    }

    public void setAccepted(boolean accepted)
    {
        this.accepted = accepted;
    }

    // Identity and texts of the rule as the backend describes it.
    private int id;

    private String type;

    private String description;

    private String agreeDescription;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getAgreeDescription()
    {
        return agreeDescription;
    }

    public void setAgreeDescription(String agreeDescription)
    {
        this.agreeDescription = agreeDescription;
    }
}
