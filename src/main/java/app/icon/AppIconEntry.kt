package app.icon

/**
 * The launcher icons the server can switch the app to (getAppIcon's code) and the manifest
 * activity-alias that shows each one. Only the alias of the selected entry stays enabled.
 */
enum class AppIconEntry(val type: Int, val alias: String) {
    DEFAULT(0, "com.lorrovia.yatha.DefaultIconAlias"),
    CHRISTMAS(1, "com.lorrovia.yatha.ChristmasIconAlias"),
    HALLOWEEN(2, "com.lorrovia.yatha.HalloweenIconAlias"),
    THADINGYUT(3, "com.lorrovia.yatha.ThadingyutIconAlias"),
    THINGYAN(4, "com.lorrovia.yatha.ThingyanIconAlias"),
    VALENTINES(5, "com.lorrovia.yatha.ValentinesIconAlias"),
    TA_ZAUNG_DAING(6, "com.lorrovia.yatha.TaZaungDaingAlias"),
    LUNAR_NEW_YEAR(7, "com.lorrovia.yatha.LunarNewYearAlias"),
}
