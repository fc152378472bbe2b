// Stand-in for the vivo union SDK: an order as the billing service reports it.
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    public final String cpOrderNumber;
    public final String transNo;
    public final String productPrice;

    public OrderResultInfo(String cpOrderNumber, String transNo, String productPrice) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
        this.productPrice = productPrice;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
