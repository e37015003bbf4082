package app.shorts

/** Component side of the shorts feed screen's injection (see InjectingActivity, index 9). */
interface ShortsActivityInjector
