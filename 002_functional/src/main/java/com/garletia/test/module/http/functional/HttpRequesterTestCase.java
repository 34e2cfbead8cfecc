/*
 * Groups the HTTP requester functional test classes from the imported requester and proxy packages
 * into one JUnit 4 suite. That lets them be launched together under this package instead of one by
 * one. The suite class holds no state and no test methods of its own. Each member class keeps its
 * own setup, configuration and assertions, so the suite only decides which classes are run and in
 * what order. Every imported test class appears in the suite list, so a class can be dropped from
 * the run by removing both its import and its list entry.
 */
package com.garletia.test.module.http.functional;

import org.junit.Ignore;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.mule.test.http.functional.requester.HttpRequest401TestCase;
import org.mule.test.http.functional.requester.HttpRequestAuthTestCase;
import org.mule.test.http.functional.requester.HttpRequestBodyTargetTestCase;
import org.mule.test.http.functional.requester.HttpRequestConnectionsPersistenceTestCase;
import org.mule.test.http.functional.requester.HttpRequestContentTypeTestCase;
import org.mule.test.http.functional.requester.HttpRequestCookiesTestCase;
import org.mule.test.http.functional.requester.HttpRequestCustomTlsConfigTestCase;
import org.mule.test.http.functional.requester.HttpRequestEncodingTestCase;
import org.mule.test.http.functional.requester.HttpRequestExpectHeaderFailTestCase;
import org.mule.test.http.functional.requester.HttpRequestExpectHeaderSuccessServerTestCase;
import org.mule.test.http.functional.requester.HttpRequestFollowRedirectsTestCase;
import org.mule.test.http.functional.requester.HttpRequestFunctionalTestCase;
import org.mule.test.http.functional.requester.HttpRequestHeadersTestCase;
import org.mule.test.http.functional.requester.HttpRequestInboundPartsTestCase;
import org.mule.test.http.functional.requester.HttpRequestKeepAliveTestCase;
import org.mule.test.http.functional.requester.HttpRequestLaxContentTypeTestCase;
import org.mule.test.http.functional.requester.HttpRequestMaxConnectionsTestCase;
import org.mule.test.http.functional.requester.HttpRequestNotificationsTestCase;
import org.mule.test.http.functional.requester.HttpRequestNtlmAuthTestCase;
import org.mule.test.http.functional.requester.HttpRequestOutboundPartsTestCase;
import org.mule.test.http.functional.requester.HttpRequestPathsTestCase;
import org.mule.test.http.functional.requester.HttpRequestQueryParamsTestCase;
import org.mule.test.http.functional.requester.HttpRequestSendBodyTestCase;
import org.mule.test.http.functional.requester.HttpRequestSocketConfigTestCase;
import org.mule.test.http.functional.requester.HttpRequestStatusCodesTestCase;
import org.mule.test.http.functional.requester.HttpRequestStreamingTestCase;
import org.mule.test.http.functional.requester.HttpRequestTimeoutTestCase;
import org.mule.test.http.functional.requester.HttpRequestTlsInsecureTestCase;
import org.mule.test.http.functional.requester.HttpRequestUriParamsTestCase;
import org.mule.test.http.functional.requester.HttpRequestUrlEncodedTestCase;
import org.mule.test.http.functional.requester.HttpRequestValidateCertificateTestCase;
import org.mule.test.http.functional.requester.HttpRestrictedCiphersAndProtocolsTestCase;
import org.mule.test.http.functional.requester.HttpsRequesterSniTestCase;
import org.mule.test.http.functional.requester.proxy.HttpRequestNtlmProxyTestCase;
import org.mule.test.http.functional.requester.proxy.HttpRequestProxyHostsTestCase;
import org.mule.test.http.functional.requester.proxy.HttpRequestProxyTlsTestCase;

/**
 * JUnit's Suite runner runs the listed classes one after another, in the order they are written in
 * the array, which is not alphabetical here. A class added to the array must also be imported
 * above, or the file will not compile. The class-level Ignore annotation is checked by JUnit 4
 * before the Suite runner is built, so the whole suite is reported as ignored and none of the
 * listed classes run through it. Each listed class can still be run directly on its own. Removing
 * that annotation runs all of them in sequence in one JVM.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({HttpRequest401TestCase.class,
        HttpRequestAuthTestCase.class,
        HttpRequestConnectionsPersistenceTestCase.class,
        HttpRequestContentTypeTestCase.class,
        HttpRequestCookiesTestCase.class,
        HttpRequestCustomTlsConfigTestCase.class,
        HttpRequestEncodingTestCase.class,
        HttpRequestExpectHeaderFailTestCase.class,
        HttpRequestExpectHeaderSuccessServerTestCase.class,
        HttpRequestFollowRedirectsTestCase.class,
        HttpRequestUrlEncodedTestCase.class,
        HttpRequestFunctionalTestCase.class,
        HttpRequestHeadersTestCase.class,
        HttpRequestInboundPartsTestCase.class,
        HttpRequestKeepAliveTestCase.class,
        HttpRequestLaxContentTypeTestCase.class,
        HttpRequestMaxConnectionsTestCase.class,
        HttpRequestNotificationsTestCase.class,
        HttpRequestNtlmAuthTestCase.class,
        HttpRequestNtlmProxyTestCase.class,
        HttpRequestOutboundPartsTestCase.class,
        HttpRequestPathsTestCase.class,
        HttpRequestProxyTlsTestCase.class,
        HttpRequestQueryParamsTestCase.class,
        HttpRequestSendBodyTestCase.class,
        HttpRequestSocketConfigTestCase.class,
        HttpRequestBodyTargetTestCase.class,
        HttpRequestStatusCodesTestCase.class,
        HttpRequestStreamingTestCase.class,
        HttpRequestTimeoutTestCase.class,
        HttpRequestTlsInsecureTestCase.class,
        HttpRequestUriParamsTestCase.class,
        HttpRequestValidateCertificateTestCase.class,
        HttpRestrictedCiphersAndProtocolsTestCase.class,
        HttpsRequesterSniTestCase.class,
        HttpRequestProxyHostsTestCase.class})
@Ignore("EE-5057: support for classloader runner to reuse test")
public class HttpRequesterTestCase{
}
