// Stand-in for the host framework's pay request bean.
package cc.dkmproxy.framework.bean;

public class AkPayParam {

    public long creteTime;
    public String orderID;
    public float price;
    public String productName;
    public String productDesc;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String serverName;

    public void setCreteTime(long creteTime) {
        this.creteTime = creteTime;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }

    public float getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerName() {
        return serverName;
    }
}
