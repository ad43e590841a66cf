/*
 * Overrides the methods of com.squareup.okhttp.a.i so that each one simply forwards to a method or
 * field of one of its arguments. This gives code holding an a.i reference a way to reach members
 * of this package's types. It keeps no state of its own, since results, ordering and side effects
 * all come from the target calls. Any IOException or RouteException those calls throw passes
 * straight through unchanged.
 */
package com.squareup.okhttp;

import com.squareup.okhttp.internal.http.RouteException;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

/**
 * Gives the implementation packages access to package-private members of
 * this package.
 */
final class F extends com.squareup.okhttp.a.i {
    @Override
    public void a(t connectionSpec, SSLSocket sslSocket, boolean isFallback) {
        connectionSpec.a(sslSocket, isFallback);
    }

    @Override
    public void a(z.a_2 builder, String line) {
        builder.b(line);
    }

    @Override
    public void a(z.a_2 builder, String name, String value) {
        builder.b(name, value);
    }

    @Override
    public void a(G client, com.squareup.okhttp.a.j connectionPool) {
        client.a(connectionPool);
    }

    @Override
    public com.squareup.okhttp.a.j a(G client) {
        return client.v();
    }

    /**
     * Reads field u of the client directly, and the next override writes it, replacing whatever
     * value was there.
     */
    @Override
    public com.squareup.okhttp.a.m b(G client) {
        return client.u;
    }

    @Override
    public void a(G client, com.squareup.okhttp.a.m routeDatabase) {
        client.u = routeDatabase;
    }

    @Override
    public void a(r pool, p connection) {
        pool.a(connection);
    }

    @Override
    public void a(p connection, Protocol protocol) {
        connection.a(protocol);
    }

    /**
     * Goes one level deeper, calling m() on the call's field e rather than on the call itself. The
     * next override likewise returns e.e().
     */
    @Override
    public void b(k call) throws IOException {
        call.e.m();
    }

    @Override
    public p a(k call) {
        return call.e.e();
    }

    @Override
    public boolean a(p connection) {
        return connection.a();
    }

    @Override
    public com.squareup.okhttp.a.p c(G client) {
        return client.x();
    }

    @Override
    public void a(k call, l stream, boolean forWebSocket) {
        call.a(stream, forWebSocket);
    }

    @Override
    public boolean d(p connection) {
        return connection.l();
    }

    @Override
    public void a(p connection, Object owner) throws IOException {
        connection.a(owner);
    }

    /**
     * Unlike the other overrides, this one forwards to its second argument, passing the client,
     * stream and route to connection.a.
     */
    @Override
    public void a(G client, p connection, com.squareup.okhttp.internal.http.l stream, I route) throws RouteException {
        connection.a(client, stream, route);
    }

    @Override
    public com.squareup.okhttp.internal.http.x a(p connection, com.squareup.okhttp.internal.http.l stream) throws IOException {
        return connection.a(stream);
    }

    @Override
    public void b(p connection, com.squareup.okhttp.internal.http.l stream) {
        connection.b(stream);
    }

    @Override
    public void b(p connection, Object owner) {
        connection.b(owner);
    }

    @Override
    public int e(p connection) {
        return connection.p();
    }

    @Override
    public okio.h_2 b(p connection) {
        return connection.n();
    }

    @Override
    public okio.i c(p connection) {
        return connection.o();
    }
}
