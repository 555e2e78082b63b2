/*
 * Holds a fixed table of ship types. Each type has a string id, hull length and width, counts for
 * seats, cargo, masts and guns, a speed, a health value and two feature flags. Helpers derive the
 * helm and seat offsets from the hull size.
 */
package com.synorio.fleet;

public enum ShipProfile {
    SCHOONER("pirate_schooner", 18, 5.8, 6, 54, 2, 2, 0.32, 180, false, false),
    BRIGANTINE("corsair_brigantine", 23, 7.0, 8, 54, 2, 4, 0.30, 240, false, false),
    GALLEON("pirate_galleon", 30, 8.8, 10, 108, 3, 6, 0.25, 320, false, false),
    MERCHANT("merchant_ship", 26, 8.0, 8, 162, 3, 0, 0.26, 280, false, false),
    STEAMER("paddle_steamer", 24, 7.4, 10, 108, 0, 0, 0.34, 260, true, false),
    TRAWLER("deep_sea_trawler", 21, 6.6, 6, 108, 0, 0, 0.30, 220, true, true);

    public final String id;
    public final double length, width, speed;
    public final int seats, cargo, masts, guns, health;
    public final boolean engine, fishing;

    ShipProfile(String id, double length, double width, int seats, int cargo, int masts,
                int guns, double speed, int health, boolean engine, boolean fishing) {
        this.id = id;
        this.length = length;
        this.width = width;
        this.seats = seats;
        this.cargo = cargo;
        this.masts = masts;
        this.guns = guns;
        this.speed = speed;
        this.health = health;
        this.engine = engine;
        this.fishing = fishing;
    }

    /**
     * Searches by linear scan. An unknown id, including null, returns SCHOONER instead of failing,
     * because equals on null is false.
     */
    public static ShipProfile byId(String id) {
        for (ShipProfile profile : values()) {
            if (profile.id.equals(id)) {
                return profile;
            }
        }
        return SCHOONER;
    }

    public double helmZ() {
        // Engine ships get a positive helm offset and sail ships a negative one: STEAMER gives 24
        // × 0.2 = 4.8, and GALLEON gives −30 × 0.28 = −8.4.
        return engine ? length * 0.2 : -length * 0.28;
    }

    public double seatX() {
        // For example, GALLEON's width of 8.8 gives 1.672.
        return width * 0.19;
    }
}
