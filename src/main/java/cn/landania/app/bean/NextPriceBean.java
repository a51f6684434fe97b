package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Next bid prices the server offers for a lot; with the "fixed" add method only these prices may be bid.
 */
public class NextPriceBean implements Serializable {

    private String addMethod;
    private List<Float> priceList;

    public String getAddMethod() {
        return addMethod;
    }

    public void setAddMethod(String addMethod) {
        this.addMethod = addMethod;
    }

    public List<Float> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<Float> priceList) {
        this.priceList = priceList;
    }

    /**
     * bidPrice never reads addMethod; comparing it with FIXED is up to the caller, with equals.
     */
    public static final String FIXED = "fixed";

    /**
     * Price shown after the user steps the bid up (add) or down. The step-th offered price is
     * used when there is one; otherwise the price moves to the next offered price above or below
     * the current one, or by the last gap between offered prices.
     */
    public static String bidPrice(int bidStep, NextPriceBean next, float price, boolean add) {
        // With no offered prices, the current price is shown unchanged.
        if (next == null || next.getPriceList() == null || next.getPriceList().isEmpty()) {
            return format(price);
        }
        List<Float> prices = next.getPriceList();
        // bidStep is 1-based: bidStep 2 with offers 100, 120, 150 gives "120"; 0, a negative value
        // or one past the list falls through to the search.
        if (bidStep >= 1 && bidStep <= prices.size()) {
            return format(prices.get(bidStep - 1));
        }
        // Gap between the last two offers: 100, 120, 150 gives 30; with a single offer it is 0, so
        // the price stays put.
        float gap = prices.size() > 1 ? prices.get(prices.size() - 1) - prices.get(prices.size() - 2) : 0;
        if (add) {
            // Offers are read in list order, so they have to ascend; the first one above price is
            // used.
            for (Float p : prices) {
                if (p > price) {
                    return format(p);
                }
            }
            // Past the last offer: offers 100, 120, 150 and price 150 give "180".
            return format(price + gap);
        }
        for (int i = prices.size() - 1; i >= 0; i--) {
            if (prices.get(i) < price) {
                return format(prices.get(i));
            }
        }
        // Below the first offer: offers 100, 120, 150 and price 100 give "70".
        return format(price - gap);
    }

    private static String format(float price) {
        // Whole prices print without a decimal: 150.0 gives "150", 150.5 gives "150.5".
        return price == (long) price ? String.valueOf((long) price) : String.valueOf(price);
    }
}
