package com.google.android.gms.internal.measurement;

/** Stand-in: queued getGmpAppId call of the measurement client k2_2; this client has no Google app id, so the answer is null. */
public final class r1 implements Runnable {
    final k2_2 client;
    final s0_2 receiver;

    public r1(k2_2 client, s0_2 receiver) {
        this.client = client;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.a(s0_2.of(null));
    }
}
