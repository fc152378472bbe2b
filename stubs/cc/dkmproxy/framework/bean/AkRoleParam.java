// Stand-in for the host framework's role bean.
package cc.dkmproxy.framework.bean;

public class AkRoleParam {

    public String roleId;
    public int roleLevel;
    public String roleName;
    public String serverId;
    public String serverName;

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
