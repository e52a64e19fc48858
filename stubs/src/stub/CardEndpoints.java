package stub;

/**
 * Part of the campus card server stand-in (see CampusServer).
 */
final class CardEndpoints {

    static void register(CampusServer server) throws Exception {
    }

    private CardEndpoints() {
    }
}
