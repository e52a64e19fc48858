package brameza.core.api;

/**
 * Both operations take the user id as their first argument.
 */
public interface UserInfoService {

    String addQuestion(String id, String question, String clientType);
    /**
     * updatePhone also takes a session token as its last argument.
     */
    String updatePhone(String systemUserId, String phone, String sessionToken);
}
