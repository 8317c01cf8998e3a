package com.lorvevan.homemodule

import android.content.Context
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * Pull-to-refresh header of the home list: the classic arrow, text and progress header.
 */
class HomeRefreshHeader(context: Context) : ClassicsHeader(context)
