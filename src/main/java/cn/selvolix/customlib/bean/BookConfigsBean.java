package cn.selvolix.customlib.bean;

import java.io.Serializable;

/**
 * Decimal places the book uses for quantities, unit prices and amounts. Stored inside the cached
 * BookInfo, so it is Serializable like the book.
 */
public class BookConfigsBean implements Serializable {

    /**
     * All three stay 0, meaning no decimal places, when never set.
     */
    private int quantity;

    private int price;

    private int amount;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Decimal places for unit prices, separate from the places used for amounts.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
