/*
 * Logging facade that prefixes each tag with "orange." and sends text either to AdapterForTLog or
 * to android.util.Log, depending on tlogEnabled. Each level method first asks isLoggable, then
 * formats its text with buildMessage. The shorter overloads fill in null for seq or the Throwable
 * and delegate to the fullest form.
 */
package com.taobao.orange.util;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class OLog {
    private static String tagPrefix = "orange.";
    private static Object separator = "|";
    private static boolean enabled= true;
    private static boolean tlogEnabled = true;

    // constant names must match the level names reported by TLog (looked up via valueOf)
    public enum Level {
        /**
         * Ordinals rise from V (0) to L (5); isLoggable compares them, so the order of these
         * constants sets which levels pass.
         */
        V, D, I, W, E, L
    }

    /**
     * With logging disabled nothing passes, and with TLog off every level passes. If valueOf
     * throws on an unknown or null name, the threshold stays L, so every level is dropped.
     */
    public static boolean isLoggable(Level level) {
        if (enabled) {
            if (tlogEnabled) {
                Level tlevel = Level.L;
                try {
                    tlevel = Level.valueOf(AdapterForTLog.b());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a threshold of W (3) passes W and E (3 and 4) but drops D (1).
                return level.ordinal() >= tlevel.ordinal();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static void debug(final String tagSuffix, String msg, Object... args) {
        // The cast pins the call to the overload that takes seq, instead of letting null be read
        // as a vararg.
        debug(tagSuffix, msg, (String) null, args);
    }

    public static void debug(final String tagSuffix, String msg, String seq, Object... args) {
        if (isLoggable(Level.D)) {
            if (tlogEnabled) {
                AdapterForTLog.b(prefixTag(tagSuffix), buildMessage(msg, seq, args));
            } else {
                Log.d(prefixTag(tagSuffix), buildMessage(msg, seq, args));
            }
        }
    }

    public static void info(final String tagSuffix, String msg, Object... args) {
        info(tagSuffix, msg, (String) null, args);
    }

    public static void info(final String tagSuffix, String msg, String seq, Object... args) {
        if (isLoggable(Level.I)) {
            if (tlogEnabled) {
                AdapterForTLog.c(prefixTag(tagSuffix), buildMessage(msg, seq, args));
            } else {
                Log.i(prefixTag(tagSuffix), buildMessage(msg, seq, args));
            }
        }
    }

    public static void warn(final String tagSuffix, String msg, Object... args) {
        // The cast selects the Throwable overload; a bare null would not say which of the two warn
        // forms is meant.
        warn(tagSuffix, msg, (Throwable) null, args);
    }

    public static void warn(final String tagSuffix, String msg, Throwable tr, Object... args) {
        warn(tagSuffix, msg, null, tr, args);
    }

    public static void warn(final String tagSuffix, String msg, String seq, Throwable tr, Object... args) {
        if (isLoggable(Level.W)) {
            if (tlogEnabled) {
                AdapterForTLog.a(prefixTag(tagSuffix), buildMessage(msg, seq, args), tr);
            } else {
                Log.w(prefixTag(tagSuffix), buildMessage(msg, seq, args), tr);
            }
        }
    }

    public static void error(final String tagSuffix, String msg, Object... args) {
        // The cast chooses the seq form over the Throwable form; a bare null would match both
        // error overloads.
        error(tagSuffix, msg, (String) null, args);
    }

    public static void error(final String tagSuffix, String msg, String seq, Object... args) {
        if (isLoggable(Level.E)) {
            if (tlogEnabled) {
                AdapterForTLog.e(prefixTag(tagSuffix), buildMessage(msg, seq, args));
            } else {
                Log.e(prefixTag(tagSuffix), buildMessage(msg, seq, args));
            }
        }
    }


    public static void error(final String tagSuffix, String msg, Throwable tr, Object... args) {
        error(tagSuffix, msg, null, tr, args);
    }

    public static void error(final String tagSuffix, String msg, String seq, Throwable tr, Object... args) {
        if (isLoggable(Level.E)) {
            if (tlogEnabled) {
                AdapterForTLog.b(prefixTag(tagSuffix), buildMessage(msg, seq, args), tr);
            } else {
                Log.e(prefixTag(tagSuffix), buildMessage(msg, seq, args), tr);
            }
        }
    }

    private static String formatPair(Object key, Object value) {
        // A null key or value prints as empty, so ("isIndex", null) gives "isIndex:".
        return String.format("%s:%s", key == null ? "" : key, value == null ? "" : value);
    }

    private static String prefixTag(String tagSuffix){
        return tagPrefix+tagSuffix;
    }

    /**
     * Builds an optional separator and seq block, then " msg", then the args as space-separated
     * key:value pairs. Example: msg "commit" and args {"a", 1, "b"} give " commit a:1 b", with the
     * odd last item printed alone.
     */
    static String buildMessage(String msg, String seq, Object... args) {
        if (msg == null && seq == null && args == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // With seq "42" the message starts "|[seq:42]".
        if (!TextUtils.isEmpty(seq)) {
            builder.append(separator).append(String.format("[seq:%s]",seq));
        }
        if (msg != null) {
            builder.append(" ").append(msg);
        }
        int i = 0;
        if (args != null) {
            while (i + 1 < args.length) {
                // Operands are evaluated left to right, so the first i++ reads the key and the
                // second reads its value, moving i forward by two.
                builder.append(" ").append(formatPair(args[i++], args[i++]));
            }
            if (i > 0 && i == args.length - 1) {
                builder.append(" ").append(args[i]);
            }
        }
        return builder.toString();
    }
}
