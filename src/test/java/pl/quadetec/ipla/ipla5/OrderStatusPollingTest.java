/*
 * Tests OrderStatusPoller on virtual time. Before each test the computation scheduler is swapped
 * for a TestScheduler, and it is restored after, so the poller's delays pass only when a test
 * advances the clock. pollerAnswering wraps a dynamic-proxy PaymentsApi in a PaymentsController.
 * The proxy's getOrderStatus hands out the next scripted status on each subscription and records
 * the order id it was asked about. Each test then checks which statuses reach the subscriber and
 * how often the order was asked for.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;


import app.strings.StringResolver;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsApi;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OrderIdParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;
import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPoller;

/**
 * After paying by SMS or phone bill the order status is polled. Billing answers
 * unpaid (the order ends failed); only this test's own answers mark an order paid. The backend is
 * a PaymentsApi that answers getOrderStatus from a scripted list and records the order ids asked.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusPollingTest {

    /**
     * A new clock and a new list of asked ids come with each test instance, so the tests share
     * nothing.
     */
    private final TestScheduler time = new TestScheduler();
    private final List<String> askedOrders = new ArrayList<>();

    @Before
    public void useTestTime() {
        // Any Rx operator that defaults to the computation scheduler now runs on this clock
        // instead.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
    }

    @After
    public void reset() {
        // Restores the real schedulers so that later test classes are unaffected.
        RxJavaPlugins.reset();
    }

    private OrderStatusPoller pollerAnswering(Integer... statuses) {
        Iterator<Integer> answers = Arrays.asList(statuses).iterator();
        PaymentsApi api = (PaymentsApi) Proxy.newProxyInstance(PaymentsApi.class.getClassLoader(),
                new Class<?>[]{PaymentsApi.class}, (proxy, method, args) -> {
                    // Any other API method throws, so a call the poller was not expected to make
                    // shows up as an error rather than a silent null.
                    if (!method.getName().equals("getOrderStatus")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    // defer moves the work to subscription time, so each poll records the id and
                    // takes the next answer. If the poller asks more times than answers were
                    // scripted, answers.next throws NoSuchElementException.
                    return Observable.defer(() -> {
                        // The order id is read from the second argument; the first is not used by
                        // this stub.
                        askedOrders.add(((OrderIdParams) args[1]).getOrderId());
                        return Observable.just(new Result(answers.next(), null));
                    });
                });
        StringResolver strings = new StringResolver(RuntimeEnvironment.getApplication().getResources());
        return new OrderStatusPoller(new PaymentsController(api), strings);
    }

    @Test
    public void unpaidOrderIsPolledUntilItFailsAndOnlyTheFinalStatusIsReported() {
        // Scripted answers in order: new, in progress, failed.
        TestObserver<Integer> result = pollerAnswering(
                OrderStatus.NEW.getStatus(), OrderStatus.PAYMENT_IN_PROGRESS.getStatus(), OrderStatus.PAYMENT_FAILED.getStatus())
                .pollOrderStatus("order-7").test();

        // Nothing is emitted before the clock moves.
        result.assertNoValues();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        // One second in, the intermediate statuses still have not reached the subscriber.
        result.assertNoValues();
        time.advanceTimeBy(2, TimeUnit.SECONDS);

        // At 3 s in total, all three answers have been read. Only the final failed status is
        // emitted, followed by completion, and order-7 was asked three times.
        result.assertValues(OrderStatus.PAYMENT_FAILED.getStatus()).assertComplete();
        assertEquals(Arrays.asList("order-7", "order-7", "order-7"), askedOrders);
    }

    @Test
    public void orderTheTestMarksPaidEndsThePollingAtOnce() {
        TestObserver<Integer> result = pollerAnswering(OrderStatus.PAYMENT_SUCCESS.getStatus())
                .pollOrderStatus("order-8").test();

        // A success on the first answer is emitted and completes without the clock moving at all.
        result.assertValues(OrderStatus.PAYMENT_SUCCESS.getStatus()).assertComplete();
        // Advancing a full minute afterwards adds no further asks, so polling really stopped at
        // the first answer.
        time.advanceTimeBy(1, TimeUnit.MINUTES);
        assertEquals(Arrays.asList("order-8"), askedOrders);
    }
}
