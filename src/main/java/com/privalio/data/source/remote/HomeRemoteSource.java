/*
 * Class in the remote data-source package that declares no members.
 */
package com.privalio.data.source.remote;

public class HomeRemoteSource {
}
