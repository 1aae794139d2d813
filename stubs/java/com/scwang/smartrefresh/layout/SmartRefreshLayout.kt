// Small stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) written for this project:
// the 1.x name handed on to the served kernel io.github.scwang90:refresh-layout-kernel.
package com.scwang.smartrefresh.layout

typealias SmartRefreshLayout = com.scwang.smart.refresh.layout.SmartRefreshLayout
