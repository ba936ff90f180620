package common;

import entity.Site;
import entity.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * The logged-in user, the user's site and the rights of the user's group.
 */
public class LoginInfo {

    private static User user;
    private static Set<String> rights = new HashSet<>();

    /**
     * Logs a user in when the code exists and the password matches; the rights are read from the
     * user's group.
     */
    public static boolean login(EntityManager entityManager, String userCode, String password) {
        User found = entityManager.find(User.class, userCode);
        if (found == null || found.getPassword() == null || !found.getPassword().equals(password)) {
            return false;
        }
        // A user with no group queries with a null code, which matches no row in SQL, so the
        // rights set is empty.
        List<?> list = entityManager.createNativeQuery(
                "SELECT RightName FROM usergroupright WHERE UserGroupCode = ?")
                .setParameter(1, found.getUserGroupCode() == null ? null : found.getUserGroupCode().getUserGroupCode())
                .getResultList();
        Set<String> groupRights = new HashSet<>();
        for (Object right : list) {
            groupRights.add((String) right);
        }
        // The user and rights are replaced together and only on success. A failed login leaves the
        // previous login in place.
        user = found;
        rights = groupRights;
        return true;
    }

    public static User getUser() {
        return user;
    }

    public static Site getSite() {
        return user == null ? null : user.getSiteCode();
    }

    public static boolean hasRights(String right) {
        return rights.contains(right);
    }
}
