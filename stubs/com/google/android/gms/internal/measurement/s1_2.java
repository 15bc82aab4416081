package com.google.android.gms.internal.measurement;

/** Stand-in: queued getAppInstanceId call of the measurement client k2_2. */
public final class s1_2 implements Runnable {
    final k2_2 client;
    final s0_2 receiver;

    public s1_2(k2_2 client, s0_2 receiver) {
        this.client = client;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.a(s0_2.of(client.appInstanceId()));
    }
}
