/*
 * Bundles several unrelated callbacks into one class whose integer kind picks the branch each
 * override runs, so an instance behaves meaningfully only for the methods its kind matches. Data
 * mapping goes through apply, which can query SQLite and build objects, turn a report into UTF-8
 * bytes, or format a pair as text. Registry lookups go through b, extractor creation through
 * createExtractors and createExtractorConstructor, and channel replies through e and h. Kind is
 * the only state, so the methods can be called in any order.
 */
package camerax.pigeon

import B4.O0_2

import D.F0
import D.c0_2
import D.d0_2
import D.r0_2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.util.Base64
import android.view.Surface

import androidx.camera.core.Camera
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

import c1.m_2

import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset

import s4.q_2

class PigeonDispatcher(
    // Selects which of the implementations below this instance performs.
    @JvmField val kind: Int
) : r.a_2, ExtractorsFactory, E3.g_2, u3.e_2, s4.c_2, r0_2, j4.d_2, S5.c_2, S5.b_2 {

    /**
     * Ignores its argument and fixes kind at 26, which falls into every else branch: apply formats
     * a pair, b uses the installations registrar, createExtractors builds J1.b_2, and h reports
     * against the CameraCharacteristics channel.
     */
    constructor(source: Q4.f_2) : this(26)

    /**
     * Builds an off-screen surface for the request by sizing a new texture from request.b's width
     * and height, detaching it from the GL context, wrapping it in a Surface, and passing that
     * surface with a callback that receives both the surface and the texture.
     */
    override fun a(request: F0) {
        val localTexture = SurfaceTexture(0)
        localTexture.setDefaultBufferSize(request.b.width, request.b.height)
        localTexture.detachFromGLContext()

        val localSurface = Surface(localTexture)

        request.b(
            localSurface,
            Y2.f_2.j(),
            M2.g_2(1, localSurface, localTexture)
        )
    }

    override fun apply(value: Any?): Any? {
        // Result starts as the input, so a kind that neither returns early nor reaches the else
        // branch, such as 18, gets its input back unchanged.
        var result = value
        when (kind) {
            0 -> {
                val list = value as List<*>?
                return null
            }
            7 -> {
                val list = value as List<*>?
                val defaults: c0_2 = d0_2.A
                return null
            }
            11 -> {
                // Selects every transport context that has at least one event; distinct makes a
                // context with many events appear only once.
                val cursor: Cursor = (value as SQLiteDatabase)
                    .rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                val list = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        // Columns are read by position in the SELECT order: 1 is backend_name, 2
                        // is priority and 3 is extras.
                        val builder: m_2 = x3.i_2.a()
                        builder.d0(cursor.getString(1))
                        builder.t = H3.a_2.b(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text. A null column stays null instead of
                        // being decoded, and flag 0 selects the default Base64 alphabet.
                        builder.s = if (extras == null) null else Base64.decode(extras, 0)
                        list.add(builder.B())
                    }
                } finally {
                    // The finally block closes the cursor even if decoding or building throws, so
                    // the query result is not left open.
                    cursor.close()
                }
                return list
            }
            12 -> {
                // The report is turned into a string by C4.a_2.a.l and encoded as UTF-8 bytes. A
                // null report is passed on to that call as is.
                val report = value as O0_2?
                return C4.a_2.a.l(report).toByteArray(Charset.forName("UTF-8"))
            }
            18 -> {
            }
            else -> {
                val pair = value as W0.s_2
                // Any other kind expects a W0.s_2 and renders it as "a: b"; for example, a = 1 and
                // b = 2 give "1: 2".
                result = "${pair.a}: ${pair.b}"
            }
        }
        return result
    }

    override fun b(container: q_2): Any? {
        // Kinds 15 to 17 map to the three transport registrar factories, and every other kind maps
        // to the installations registrar; the container is passed through in each case.
        return when (kind) {
            15 -> TransportRegistrar.c(container)
            16 -> TransportRegistrar.b(container)
            17 -> TransportRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Loads optional media3 decoder extensions by reflection, so a missing class or method
     * surfaces as one of the declared checked exceptions.
     */
    fun createExtractorConstructor(): Constructor<*>? {
        val constructor: Constructor<*>? = null
        return when (kind) {
            // For kind 8, FLAC is used only when FlacLibrary.isAvailable() returns exactly true;
            // otherwise null is returned. The FLAC constructor takes one int, while the MIDI one
            // takes none.
            8 -> if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null)
            ) {
                Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else {
                constructor
            }
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java)
                .getConstructor()
        }
    }

    override fun createExtractors(): Array<Extractor> {
        // Each call returns a fresh array holding one extractor: kind 10 passes 0 to E1.a_2, kind
        // 13 uses I1.c_2, and any other kind uses J1.b_2.
        return when (kind) {
            10 -> arrayOf<Extractor>(E1.a_2(0))
            13 -> arrayOf<Extractor>(I1.c_2())
            else -> arrayOf<Extractor>(J1.b_2())
        }
    }

    override fun e(message: Any?, reply: Y2.c_2) {
        // The first element of the message list must be a Camera; any other shape throws a cast
        // exception before the try block is reached.
        val camera = (message as List<Any?>)[0] as Camera
        // A failure while reading the camera is turned into a value by X6.f_2.R, so reply.h is
        // called exactly once, with either the result or that value.
        val list = try {
            C2.a_2.s(camera.b())
        } catch (e: Throwable) {
            X6.f_2.R(e)
        }
        reply.h(list)
    }

    override fun h(response: Any?) {
        // The branches differ only in the channel name used in the connection error text.
        when (kind) {
            24 -> {
                // A List reply with more than one element is read as an error made of a code, a
                // message and optional details. A reply that is not a List means the channel could
                // not be reached.
                if (response is List<*>) {
                    // A list with zero or one element counts as success, and nothing is reported.
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        W6.b_2.c(W5.o_2(code, errorMessage, details))
                    }
                } else {
                    W0.l_2.u(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.",
                        ""
                    )
                }
                return
            }
            25 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        W6.b_2.c(W5.o_2(code, errorMessage, details))
                    }
                } else {
                    W0.l_2.u(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.",
                        ""
                    )
                }
                return
            }
            27 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        W6.b_2.c(W5.o_2(code, errorMessage, details))
                    }
                } else {
                    W0.l_2.u(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraControl.pigeon_newInstance'.",
                        ""
                    )
                }
                return
            }
            28 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        W6.b_2.c(W5.o_2(code, errorMessage, details))
                    }
                } else {
                    W0.l_2.u(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.",
                        ""
                    )
                }
                return
            }
            else -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        W6.b_2.c(W5.o_2(code, errorMessage, details))
                    }
                } else {
                    W0.l_2.u(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.",
                        ""
                    )
                }
                return
            }
        }
    }
}
