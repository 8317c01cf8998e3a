package com.lorvevan.masterproject

import com.lorvevan.basemodule.utils.NClick
import com.lorvevan.basemodule.utils.closeApp
import com.lorvevan.commonmodule.view.Toast

/**
 * Exits when Back is pressed 2 times within 2000 ms. A press that does not complete the count
 * shows the hint instead.
 */
class DoubleBackExitClick: NClick<Any>(times = 2, intervalTime = 2 * 1000L) {
    override fun noToDo() {
        super.noToDo()
        Toast.showToast("再按一次退出应用")
    }

    override fun toDo(vararg ts: Any?) {
        closeApp()
    }
}
