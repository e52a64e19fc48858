package stub;

/**
 * Part of the campus card server stand-in (see CampusServer).
 */
final class PaymentEndpoints {

    static void register(CampusServer server) throws Exception {
    }

    private PaymentEndpoints() {
    }
}
