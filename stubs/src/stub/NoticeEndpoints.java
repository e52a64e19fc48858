package stub;

/**
 * Part of the campus card server stand-in (see CampusServer).
 */
final class NoticeEndpoints {

    static void register(CampusServer server) throws Exception {
    }

    private NoticeEndpoints() {
    }
}
