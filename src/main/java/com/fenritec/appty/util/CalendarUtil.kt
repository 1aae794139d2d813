/*
 * Converts between Date values, yyyyMMdd integers and formatted strings, and turns timestamp
 * strings into short relative labels. Formats are built per call with the default locale and the
 * clock is read per call, so calls share no state. The relative-label functions reformat and
 * reparse the present in the input's pattern, so both instants have the same precision, then split
 * the millisecond difference into whole days, hours and minutes. Parsing failures are caught and
 * printed, and the input string, false or the current date is returned instead.
 */
package com.fenritec.appty.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CalendarUtil {
    /**
     * 获取年份
     */
    fun getYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * 获取月份
     */
    fun getMonth(): Int {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    /**
     * 获取天
     */
    fun getDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 获得今天的日期，格式为 yyyyMMdd 的整数
     */
    val nowDate: Int
        get() {
            val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            // Eight-digit yyyyMMdd text read as a decimal Int keeps date order for four-digit
            // years, so later days compare as larger numbers.
            return format.format(Date()).toInt()
        }

    /**
     * 获得当前日期时间，格式为 yyyy-MM-dd HH:mm:ss
     */
    val nowDateTime: String
        get() {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return format.format(Date())
        }

    /**
     * 将 yyyyMMdd 格式的整数转为 Calendar
     */
    fun getCalendar(date: Int): Calendar {
        // Goes through getDate(Int), so an unparseable value gives a Calendar on the current
        // instant instead of an error.
        val data2 = getDate(date)
        val calendar = Calendar.getInstance()
        calendar.time = data2
        return calendar
    }

    /**
     * 将 yyyyMMdd 格式的整数转为日期，解析失败时返回当前日期
     */
    fun getDate(date: Int): Date {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        var date1 = Date()
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over, e.g. month
            // 13 becomes January of the following year; a ParseException leaves date1 at the
            // current instant, time of day included.
            date1 = sdf.parse(date.toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date1
    }

    /**
     * 将日期转为 yyyyMMdd 格式的整数
     */
    fun getDate(date: Date): Int {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(date).toInt()
    }

    /**
     * 日期转字符串
     */
    fun getDate2(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
    }

    /**
     * 日期转字符串
     */
    fun getDate3(date: Int): String {
        val data2 = getDate(date)
        return SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(data2)
    }


    /**
     * 获取是星期几
     */
    fun getWeek(date: Int): String {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // starting at 星期日.
        var i = getCalendar(date)[Calendar.DAY_OF_WEEK] - 1
        if (i < 0) {
            i = 0
        }
        return arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")[i]
    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss; a full day or more shows the original date, otherwise whole
     * hours ago, whole minutes ago, or 刚刚 under one minute.
     */
    fun getTimeSpan(time: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {

            // Round-tripping the present through the pattern drops its milliseconds, so both
            // instants are whole seconds.
            val snow = format.format(Date())
            val dnow = format.parse(snow)
            val dold = format.parse(time)

            val lnow = dnow.time
            val lold = dold!!.time
            var result = lnow - lold
            // Integer division gives whole spans and each % keeps the remainder, e.g. 26 h 5 min
            // apart gives days 1, hours 2, minutes 5, so the date is shown.
            val days = result / (1000 * 60 * 60 * 24)

            result %= (1000 * 60 * 60 * 24)

            val hours = result / (1000 * 60 * 60)

            result %= (1000 * 60 * 60)

            val minutes = result / (1000 * 60)

            val sb = StringBuffer()

            // A time in the future makes every part zero or negative, so it falls through to 刚刚.
            if (days > 0) {
                val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())

                sb.append(sdf.format(dold))
            } else if (hours > 0) {
                sb.append(hours)
                sb.append("小时前")
            } else if (minutes > 0) {
                sb.append(minutes)
                sb.append("分钟前")
            } else {
                sb.append("刚刚")
            }


            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return time
        }
    }

    /**
     * Same split as getTimeSpan but at minute precision; DateFormat.parse ignores text after the
     * match, so a trailing ":ss" in the input is dropped rather than rejected.
     */
    fun getTimeSpan2(time: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        try {

            val snow = format.format(Date())
            val dnow = format.parse(snow)
            val dold = format.parse(time)

            val lnow = dnow.time

            val lold = dold!!.time

            var result = lnow - lold
            val days = result / (1000 * 60 * 60 * 24)

            result %= (1000 * 60 * 60 * 24)

            val hours = result / (1000 * 60 * 60)

            result %= (1000 * 60 * 60)

            val minutes = result / (1000 * 60)

            val sb = StringBuffer()

            // Days are whole 24-hour spans; within the first one only the same calendar day shows
            // the clock time, so 23:50 yesterday seen at 00:10 is "昨天", as is 24 to 48 hours ago.
            if (days == 0L && dold.date == dnow.date) {
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                sb.append(sdf.format(dold))
            } else if (days in 0..1) {
                sb.append("昨天")
            } else if (days <= 7) {
                sb.append(getWeek(getDate(dold)))
            } else {
                val sdf = SimpleDateFormat("MM-dd", Locale.getDefault())
                sb.append(sdf.format(dold))
            }


            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return time
        }
    }

    //消息时间转换
    fun getGiftReceiverTime(time: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {

            val snow = format.format(Date())
            val dnow = format.parse(snow)
            val dold = format.parse(time)

            val lnow = dnow.time

            val lold = dold!!.time

            var result = lnow - lold
            val days = result / (1000 * 60 * 60 * 24)

            result %= (1000 * 60 * 60 * 24)

            val hours = result / (1000 * 60 * 60)

            result %= (1000 * 60 * 60)

            val minutes = result / (1000 * 60)

            val sb = StringBuffer()

            // Less than 24 hours apart and on the same day of the month: the same calendar day.
            if (days == 0L && dold.date == dnow.date) {//当天

                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                sb.append(sdf.format(dold))
            } else {
                // Date.year counts years since 1900 for both values, so equality means the same
                // calendar year.
                if (dold.year == dnow.year) {//当年不显示今年
                    val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    sb.append(sdf.format(dold))
                } else {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    sb.append(sdf.format(dold))
                }

            }


            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return time
        }

    }

    /**
     * Bands by elapsed time: under 30 minutes 刚刚, 30 to 60 minutes inclusive 1小时前, above that and
     * under 24 hours whole hours; a day or more returns the input unchanged.
     */
    fun getTime(time: String): String {
        var result = time
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        try {
            val snow = format.format(Date())

            val dnow = format.parse(snow)
            val dold = format.parse(time)

            val lnow = dnow.time
            val lold = dold!!.time
            // Both values are whole minutes here, so the +1 ms lower bound of the third band
            // leaves no gap between bands.
            if (lnow - lold < 1000 * 60 * 30) {
                return "刚刚"
            } else if (lnow - lold >= 1000 * 60 * 30 && 1000 * 60 * 60 >= lnow - lold) {
                return "1小时前"
            } else if (1000 * 60 * 60 + 1 <= lnow - lold && 1000 * 60 * 60 * 24 > lnow - lold) {
                // Floors the hours, e.g. 150 minutes is 2.5 hours and shows 2小时前.
                return StringBuilder().append(Math.floor((lnow - lold) / (1000.0 * 60 * 60)).toInt()).append("小时前").toString()
            }

            return result


        } catch (e: Exception) {
            e.printStackTrace()
            return result
        }

    }

    /**
     * 转换日记年月
     */
    fun getDiaryTime(time: String?): String {
        if (time == null) {
            return ""
        }

        val sdf0 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var result: String = time
        try {
            val pp = sdf0.parse(time)

            val sb = StringBuffer()
            val sdf = SimpleDateFormat("yyyy年MM月 HH:mm", Locale.getDefault())

            sb.append(sdf.format(pp))
            result = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    //转换日记天数
    fun getDiaryDay(time: String?): String {
        if (time == null) {
            return ""
        }

        val sdf0 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var result: String = time
        try {
            val pp = sdf0.parse(time)

            val sb = StringBuffer()
            val sdf = SimpleDateFormat("dd", Locale.getDefault())

            sb.append(sdf.format(pp))
            result = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    //转换日记星期
    fun getDiaryWeek(time: String?): String {
        if (time == null) {
            return ""
        }

        val sdf0 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var result: String = time
        try {
            val pp = sdf0.parse(time)

            // Reformats to a yyyyMMdd integer so getWeek can resolve the weekday name.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

            val f = sdf.format(pp)
            result = getWeek(Integer.parseInt(f))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 是否间隔一天
     * @param time 上次日期，格式为 yyyy-MM-dd
     */
    fun getIntervalTime(time: String): Boolean {
        var result = false
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            val snow = format.format(Date())
            val dnow = format.parse(snow)//当前日期

            val dold = format.parse(time)//上次日期

            val lnow = dnow.time
            val lold = dold.time

            if (lnow - lold >= 1000 * 60 * 60 * 24) {
                result = true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
}
