package app.security

/** A risk in the device or the app that stops the main screen from opening. */
enum class SecurityThreat {
    DEVELOPER_OPTIONS,
    EMULATOR,
    ROOTED,
    BOOTLOADER_UNLOCKED,
    HOOKING_DETECTED,
    APP_TAMPERED,
    DEBUGGER_ATTACHED,
}
