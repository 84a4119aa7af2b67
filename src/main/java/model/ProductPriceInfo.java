package model;

/** A product's price as the store answered it: the shown text, the currency, and the amount in thousandths. */
public class ProductPriceInfo {
    public String formattedPrice = "";
    public String currencyCode = "";
    /**
     * In thousandths, so a price of 1.99 is stored as 1990.
     */
    public long priceAmount;
}
