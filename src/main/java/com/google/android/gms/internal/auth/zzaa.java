/*
 * Keeps the TaskCompletionSource given at construction. Each Status and nullable Bundle passed to
 * zzb is forwarded unchanged, together with that source, to a static helper on zzab.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzaa extends zzj {

    final TaskCompletionSource zza;

    zzaa(zzab owner, final TaskCompletionSource taskcompletionsource) {
        zza = taskcompletionsource;
    }

    @Override
    public final void zzb(Status status, @Nullable Bundle data) {
        zzab.access$13900(status, data, zza);
    }
}
