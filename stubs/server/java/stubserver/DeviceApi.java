package stubserver;

/** Devices found by their QR code: name plate, status and fault events. */
final class DeviceApi {

    private DeviceApi() {
    }

    static void register(StubServer s) {
    }
}
