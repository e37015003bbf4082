package purchase

/** The package detail sheet of the package screens (mode 0: detail and buy, 1: download limit, 2: message). */
typealias PackageDetailBottomSheet = app.ui3.PackageDetailSheet
