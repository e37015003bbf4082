// Stand-in for the measurement library's internal feature-flag holders (zz* getters) that the decompiler merged into app.ui2 dispatchers; only the library's own code reads them.
package zf

object zzpi { fun zza(): Any = false; fun zzb(): Any = false }
object zzpo { fun zzb(): Any = false }
object zzqa { fun zza(): Any = false }
object zzqp { fun zzd(): Any = false }
object zzqy { fun zza(): Any = false }
object zzoz { fun zza(): Any = false }
object zzpx { fun zza(): Any = false }
object zzrk { fun zza(): Any = false }
object zzpc {
    fun zzl(): Any = false; fun zzn(): Any = false; fun zzN(): Any = false; fun zzA(): Any = false; fun zzJ(): Any = false
    fun zzb(): Any = false; fun zze(): Any = false; fun zzau(): Any = false; fun zzM(): Any = false; fun zzT(): Any = false
    fun zzU(): Any = false; fun zzL(): Any = false
    fun zzal(): Long = 0L; fun zzak(): Long = 0L; fun zzr(): Long = 0L; fun zzK(): Long = 0L; fun zzao(): Long = 0L; fun zzaq(): Long = 0L
}
