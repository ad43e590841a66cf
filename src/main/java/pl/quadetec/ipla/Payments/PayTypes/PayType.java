/*
 * Abstract serializable base for a payment option. Public fields carry the id, type, price,
 * currency, recurrence flag and display texts, and each subclass adds its own fields and decides
 * through isValid whether they are complete.
 */
package pl.quadetec.ipla.Payments.PayTypes;

import java.io.Serializable;

public abstract class PayType implements Serializable
{
    /**
     * The explicit value keeps deserialization from depending on a hash computed from the class
     * shape.
     */
    private static final long serialVersionUID = 0L;
    
    /* ID */
    public String mId;
    
    /* Type */
    public String type;
    
    /* Price */
    public int price;
    
    /* Currency */
    public String currency;

    /* Cyclic? */
    public boolean isCyclic;
    
    /* Price verbose */
    public String priceVerbose;
    
    /* Button text */
    public String buttonText;
    
	public String iconUrl;
	
	public String imageUrl;
	
	/* description */
	public String description;
	
	public String legalNote;
    
    /**
     * @return true if payType is valid, otherwise false
     */
    abstract public boolean isValid();
    
    /**
     * Getter of currency
     */
    public String getCurrency() { return currency; }
    
    /**
     * Getter of price
     */
    public int getPrice() { return price; }
    
    /**
     * Getter of type
     */
    public String getType() { return type; }
    
    public boolean isCyclic() { return isCyclic; }
    
    @Override
    public String toString()
    {
    	  // Builds a JSON-like string by concatenation, and every value is quoted, price and
    	  // isCyclic included. Keys carry an m prefix that the fields lack, and a null field
    	  // prints as the text null inside quotes.
    	  return "{" +
                  "\"mId\": \"" + mId +
                  "\",\"mType\": \"" + type + 
                  "\",\"mPrice\": \"" + price +
                  "\",\"mCurrency\": \"" + currency + 
                  "\",\"mPriceVerbose\": \"" + priceVerbose +
                  "\",\"mIsCyclic\": \"" + isCyclic +
              "\"}"; 
    }
}
