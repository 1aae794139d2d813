package com.ixvovex.model.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * 事件总线: one MutableLiveData per key, shared by everyone who asks for that key. An observer
 * hears only what is posted after it subscribed, so an old event does not replay on a new screen.
 */
class LiveDataBus private constructor() {

    private val bus = ConcurrentHashMap<String, BusLiveData<*>>()

    /**
     * The type only fixes the value type at the call site; a key is expected to be used with one
     * type throughout.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        // For a ConcurrentMap, getOrPut uses putIfAbsent, so concurrent first callers for a key
        // all get the same instance.
        return bus.getOrPut(key) { BusLiveData<T>() } as MutableLiveData<T>
    }

    private class BusLiveData<T> : MutableLiveData<T>() {
        /**
         * Counts every setValue. postValue ends in setValue on the main thread, so posted events
         * are counted too.
         */
        private var sent = 0

        override fun setValue(value: T) {
            sent++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Takes the count at subscribe time. The value LiveData redelivers on activation is
            // dropped unless something was set after this point.
            val seen = sent
            super.observe(owner, Observer<T> { if (sent > seen) observer.onChanged(it) })
        }
    }

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = INSTANCE
    }
}
