package app.core

/** The first failed check DeviceIntegrityChecker.checkIntegrity finds, in the order they run. */
enum class IntegrityVerdict {
    EMULATOR,
    DEVELOPER_OPTIONS,
    BOOTLOADER_UNLOCKED,
    HOOKING_DETECTED,
    APP_TAMPERED,
    DEBUGGER_ATTACHED,
}
