package common;

import entity.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * The logged-in user and the rights of the user's access group, read from the database when the
 * user logs in.
 */
public class LoginInfo {

    private static User user;
    private static Set<String> rights = new HashSet<String>();

    public static User getUser() {
        return user;
    }

    public static void setUser(User user, EntityManager entityManager) {
        LoginInfo.user = user;
        List<String> list = entityManager.createNativeQuery("SELECT RightName FROM usergroupright WHERE UserGroupCode = ?")
                .setParameter(1, user.getUserGroupCode() != null ? user.getUserGroupCode().getUserGroupCode() : null)
                .getResultList();
        rights = new HashSet<String>(list);
    }

    public static boolean hasRights(String right) {
        return user != null && rights.contains(right);
    }
}
