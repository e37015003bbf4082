package app.callbacks2

import app.functions.ZeroArgFunction

class FragmentActionRunner(val fragment: BaseMainFragment, val kind: Int) : ZeroArgFunction {
    override fun invoke() {
        // Kind 0 redirects to login, and any other value reloads packages.
        if (kind == 0) {
            fragment.redirectToLogin()
        } else {
            fragment.getPackageViewModel().reload()
        }
    }
}
