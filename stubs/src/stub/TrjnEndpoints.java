package stub;

/**
 * Part of the campus card server stand-in (see CampusServer).
 */
final class TrjnEndpoints {

    static void register(CampusServer server) throws Exception {
    }

    private TrjnEndpoints() {
    }
}
