/*
 * Static helpers that build JDK futures, exceptions and string joiners, forward a class lookup to
 * a cache, or do nothing.
 */
package kotlin.streams.jdk8

import java.io.IOException
import java.io.UncheckedIOException
import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.util.StringJoiner
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    /**
     * The future starts incomplete, so get() blocks until something completes it.
     */
    @JvmStatic
    fun m(): CompletableFuture<Any?> {
        return CompletableFuture()
    }

    /**
     * A null e makes the constructor throw NullPointerException.
     */
    @JvmStatic
    fun m(e: IOException?): UncheckedIOException {
        return UncheckedIOException(e)
    }

    /**
     * Returns whatever cache.get yields for cls.
     */
    @JvmStatic
    fun m(cache: `ClassValueCtorCache$cache$1`, cls: Class<*>?): Any? {
        return cache.get(cls)
    }

    @JvmStatic
    fun m(file: String?, otherFile: String?, reason: String?): FileSystemException {
        return FileSystemException(file, otherFile, reason)
    }

    // Same parameters as the FileSystemException overload, so it needs its own name.
    @JvmStatic
    fun newNoSuchFileException(file: String?, otherFile: String?, reason: String?): NoSuchFileException {
        return NoSuchFileException(file, otherFile, reason)
    }

    /**
     * A null delimiter likewise throws NullPointerException.
     */
    @JvmStatic
    fun m(delimiter: CharSequence?): StringJoiner {
        return StringJoiner(delimiter)
    }

    /**
     * Empty body, like doNothing and pass below, so calling them has no effect.
     */
    @JvmStatic
    fun noOp() {}

    @JvmStatic
    fun doNothing() {}

    @JvmStatic
    fun pass() {}
}
